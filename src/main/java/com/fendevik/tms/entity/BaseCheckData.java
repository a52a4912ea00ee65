package com.fendevik.tms.entity;

/**
 * A choice in a list with a tick: code, label and whether it is ticked.
 */
public class BaseCheckData {
    public String code;
    public String name;
    /**
     * A plain flag: ticking one choice does not clear the others, so single-choice lists must
     * clear them themselves.
     */
    public boolean check;

    public BaseCheckData(String code, String name, boolean check) {
        this.code = code;
        this.name = name;
        this.check = check;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
