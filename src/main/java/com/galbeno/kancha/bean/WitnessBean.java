/*
 * Holds a case's crew fields as single strings and its eyewitnesses as a nested list, matching a
 * JSON object with one "eyewitness" array.
 */
package com.galbeno.kancha.bean;

import java.util.List;

/**
 * Crew of a case and its eyewitnesses.
 */
public class WitnessBean {
    private String crew_command;//现场指挥
    private String crew_inspect;//勘验人员
    private String crew_report_case;//报案人
    private String crew_record_name;//录入人
    private String crew_record_department;//录入单位
    /**
     * Null when the parsed data has no eyewitness array, because nothing initialises it to an
     * empty list.
     */
    private List<Eyewitness> eyewitness;//目击证人

    public String getCrew_command() {
        return crew_command;
    }

    public String getCrew_inspect() {
        return crew_inspect;
    }

    public String getCrew_report_case() {
        return crew_report_case;
    }

    public String getCrew_record_name() {
        return crew_record_name;
    }

    public String getCrew_record_department() {
        return crew_record_department;
    }

    public List<Eyewitness> getEyewitness() {
        return eyewitness;
    }

    /**
     * Static nested class, so a parser can create it without an outer WitnessBean instance; age is
     * kept as text.
     */
    public static class Eyewitness {
        private String name;//姓名
        private String gender;//性别
        private String age;//年龄
        private String address;//地址

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }
    }
}
