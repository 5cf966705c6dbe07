/*
 * Describes one row of the product parameter list. It holds a parameter's code, sequence,
 * description and value; the code, description and sequence of its group; a core flag; an
 * explanation; and an int type. CommodityParamAdapter reads type to choose how the row is drawn: 1
 * is a divider, 2 is a group heading taken from snparametersDesc, and 3 is a parameter's name and
 * value. The bean is Parcelable, and its Parcel constructor reads nine strings and then the int,
 * in exactly the order writeToParcel writes them.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamsBean implements Parcelable {

    //参数代码
    private String snparameterCode;

    /**
     * 参数排序号
     */
    private String snparameterSequence;

    /**
     * 参数描述
     */
    private String snparameterdesc;
    /**
     * 参数值
     */
    private String snparameterVal;
    /**
     * 参数组代码
     */
    private String snparametersCode;
    /**
     * 参数组描述
     */
    private String snparametersDesc;
    /**
     * 参数组排序号
     */
    private String snsequence;

    private String coreFlag;

    private String explain;

    /**
     * Row kind. CommodityParamAdapter handles the values 1, 2 and 3, and a bean made with the
     * no-argument constructor holds 0.
     */
    private int type;

    /**
     * Leaves all strings null and type at 0, ready to be filled through the setters.
     */
    public ParamsBean() {
    }

    /**
     * Reads in the same order as writeToParcel. A mismatch would shift every later field, for
     * example reading explain into coreFlag.
     */
    protected ParamsBean(Parcel in) {
        snparameterCode = in.readString();
        snparameterSequence = in.readString();
        snparameterdesc = in.readString();
        snparameterVal = in.readString();
        snparametersCode = in.readString();
        snparametersDesc = in.readString();
        snsequence = in.readString();
        coreFlag = in.readString();
        explain = in.readString();
        type = in.readInt();
    }

    public String getSnparameterCode() {
        return snparameterCode;
    }

    public void setSnparameterCode(String snparameterCode) {
        this.snparameterCode = snparameterCode;
    }

    /**
     * Sequence numbers are held as strings, so comparing them as text puts "10" before "9".
     */
    public String getSnparameterSequence() {
        return snparameterSequence;
    }

    public void setSnparameterSequence(String snparameterSequence) {
        this.snparameterSequence = snparameterSequence;
    }

    public String getSnparameterdesc() {
        return snparameterdesc;
    }

    public void setSnparameterdesc(String snparameterdesc) {
        this.snparameterdesc = snparameterdesc;
    }

    public String getSnparameterVal() {
        return snparameterVal;
    }

    public void setSnparameterVal(String snparameterVal) {
        this.snparameterVal = snparameterVal;
    }

    public String getSnparametersCode() {
        return snparametersCode;
    }

    public void setSnparametersCode(String snparametersCode) {
        this.snparametersCode = snparametersCode;
    }

    public String getSnparametersDesc() {
        return snparametersDesc;
    }

    public void setSnparametersDesc(String snparametersDesc) {
        this.snparametersDesc = snparametersDesc;
    }

    public String getSnsequence() {
        return snsequence;
    }

    public void setSnsequence(String snsequence) {
        this.snsequence = snsequence;
    }

    public String getCoreFlag() {
        return coreFlag;
    }

    public void setCoreFlag(String coreFlag) {
        this.coreFlag = coreFlag;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. newArray returns an array of nulls of the requested
     * size, for the framework to fill.
     */
    public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {

        @Override
        public ParamsBean[] newArray(int size) {
            return new ParamsBean[size];
        }

        @Override
        public ParamsBean createFromParcel(Parcel source) {
            return new ParamsBean(source);
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.snparameterCode);
        dest.writeString(this.snparameterSequence);
        dest.writeString(this.snparameterdesc);
        dest.writeString(this.snparameterVal);
        dest.writeString(this.snparametersCode);
        dest.writeString(this.snparametersDesc);
        dest.writeString(this.snsequence);
        dest.writeString(this.coreFlag);
        dest.writeString(this.explain);
        dest.writeInt(this.type);
    }
}
