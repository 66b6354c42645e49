/*
 * Holds a rows list of FocusModel entries, each with the four String fields userType, tx, userid
 * and username.
 */
package com.melmelin.gtl.models;

import java.util.List;

public class ThrowNameFocusModel extends BaseModel {

    public List<FocusModel> rows;

    public class FocusModel {
        public String userType;
        public String tx;
        public String userid;
        public String username;
    }
}
