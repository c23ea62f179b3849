// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.model;

public class RoleInfo {

    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_createtime;
    private String role_leveltime;
    private String role_gender;
    private String role_vip;
    private String role_balance;
    private String role_fightvalue;
    private String role_profession;
    private String role_partyname;

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_createtime(String role_createtime) {
        this.role_createtime = role_createtime;
    }

    public void setRole_leveltime(String role_leveltime) {
        this.role_leveltime = role_leveltime;
    }

    public void setRole_gender(String role_gender) {
        this.role_gender = role_gender;
    }

    public void setRole_vip(String role_vip) {
        this.role_vip = role_vip;
    }

    public void setRole_balance(String role_balance) {
        this.role_balance = role_balance;
    }

    public void setRole_fightvalue(String role_fightvalue) {
        this.role_fightvalue = role_fightvalue;
    }

    public void setRole_profession(String role_profession) {
        this.role_profession = role_profession;
    }

    public void setRole_partyname(String role_partyname) {
        this.role_partyname = role_partyname;
    }
}
