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
    private List<Eyewitness> eyewitness;//目击证人

    public String getCrew_command() {
        return crew_command;
    }

    public void setCrew_command(String crew_command) {
        this.crew_command = crew_command;
    }

    public String getCrew_inspect() {
        return crew_inspect;
    }

    public void setCrew_inspect(String crew_inspect) {
        this.crew_inspect = crew_inspect;
    }

    public String getCrew_report_case() {
        return crew_report_case;
    }

    public void setCrew_report_case(String crew_report_case) {
        this.crew_report_case = crew_report_case;
    }

    public String getCrew_record_name() {
        return crew_record_name;
    }

    public void setCrew_record_name(String crew_record_name) {
        this.crew_record_name = crew_record_name;
    }

    public String getCrew_record_department() {
        return crew_record_department;
    }

    public void setCrew_record_department(String crew_record_department) {
        this.crew_record_department = crew_record_department;
    }

    public List<Eyewitness> getEyewitness() {
        return eyewitness;
    }

    public void setEyewitness(List<Eyewitness> eyewitness) {
        this.eyewitness = eyewitness;
    }

    public static class Eyewitness {
        private String name;//姓名
        private String gender;//性别
        private String age;//年龄
        private String address;//地址

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
