/*
 * Holds a customer number plus a nested set of profile attributes for up to two babies: an age
 * range, gender and form of address for each, and a stage status shared by both. It has only plain
 * getters and setters. The nested IndividualInfo stays null until setIndividualExtInfo is called,
 * so code that reads baby details must check getIndividualExtInfo for null first.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

public class BabiesInfoBean {
    private String custNum;    //用户群编码
    private IndividualInfo individualExtInfo;     //个人自定义属性
    /**
     * Static nested, so it can be created without an enclosing BabiesInfoBean. Fields pair by
     * suffix: 1st belongs to the first baby and 2nd to the second.
     */
    public static class IndividualInfo {
        private String age1stBaby;   //宝宝一 年龄段
        private String age2ndBaby;   //宝宝二 年龄段
        private String gender1stBaby; //宝宝一 性别
        private String gender2ndBaby; //宝宝二 性别
        private String name1stBaby; //宝宝一 称呼
        private String name2ndBaby; //宝宝二 称呼

        public String getAge1stBaby() {
            return age1stBaby;
        }

        public String getAge2ndBaby() {
            return age2ndBaby;
        }

        public String getGender1stBaby() {
            return gender1stBaby;
        }

        public String getGender2ndBaby() {
            return gender2ndBaby;
        }

        public String getName1stBaby() {
            return name1stBaby;
        }

        public String getName2ndBaby() {
            return name2ndBaby;
        }

        public String getStatus() {
            return status;
        }

        public void setAge1stBaby(String age1stBaby) {
            this.age1stBaby = age1stBaby;
        }

        public void setAge2ndBaby(String age2ndBaby) {
            this.age2ndBaby = age2ndBaby;
        }

        public void setGender1stBaby(String gender1stBaby) {
            this.gender1stBaby = gender1stBaby;
        }

        public void setGender2ndBaby(String gender2ndBaby) {
            this.gender2ndBaby = gender2ndBaby;
        }

        public void setName1stBaby(String name1stBaby) {
            this.name1stBaby = name1stBaby;
        }

        public void setName2ndBaby(String name2ndBaby) {
            this.name2ndBaby = name2ndBaby;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Declared after the accessors but used by getStatus and setStatus above; in Java the
         * position of a field in the class does not matter.
         */
        private String status;  //母婴阶段
    }

    public String getCustNum() {
        return custNum;
    }

    public IndividualInfo getIndividualExtInfo() {
        return individualExtInfo;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    /**
     * Stores the reference as given, so later changes to the passed object are visible through
     * getIndividualExtInfo.
     */
    public void setIndividualExtInfo(IndividualInfo individualExtInfo) {
        this.individualExtInfo = individualExtInfo;
    }
}
