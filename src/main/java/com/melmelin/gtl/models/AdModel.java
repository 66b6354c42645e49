/*
 * BaseModel response carrying rows, each with image, lanmu, title and href strings.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class AdModel extends BaseModel {
    public List<Rows> rows;

    public static class Rows  {
        public String image;
        public String lanmu;
        public String title;
        public String href;

    }
}
