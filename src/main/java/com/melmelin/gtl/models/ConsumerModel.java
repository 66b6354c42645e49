package com.melmelin.gtl.models;

/**
 * A plain holder for a head image and a name. It carries no status fields.
 */
public class ConsumerModel {

    public String head;
    public String name;
}
