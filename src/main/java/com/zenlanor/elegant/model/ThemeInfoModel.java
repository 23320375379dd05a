package com.zenlanor.elegant.model;

import java.io.Serializable;

/** One theme of the store, as the details screen receives it. */
public class ThemeInfoModel implements Serializable {
    public String id;
    public String downloadUrl;
    /** 0 for a free theme. */
    public String price = "0";
}
