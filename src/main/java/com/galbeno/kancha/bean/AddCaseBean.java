package com.galbeno.kancha.bean;

/**
 * A case just created: the same id and name as a case list's row.
 */
public class AddCaseBean extends YesCaseBean {
}
