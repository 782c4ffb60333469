package com.galbeno.kancha.bean;

/**
 * One row of a case list.
 */
public class YesCaseBean {
    private String id;//案件id
    private String case_name;//案件名称

    public String getId() {
        return id;
    }

    public String getCase_name() {
        return case_name;
    }
}
