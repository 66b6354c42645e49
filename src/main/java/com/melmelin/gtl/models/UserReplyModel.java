/*
 * Declares no members of its own, so it is BaseStringCodeModel under a separate type name.
 */
package com.melmelin.gtl.models;

public class UserReplyModel  extends BaseStringCodeModel{
}
