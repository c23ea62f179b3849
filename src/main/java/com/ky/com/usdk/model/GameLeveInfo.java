/*
 * Plain data holder for one role's attempt at a game level on a server, with pass status and pass
 * time.
 */
package com.ky.com.usdk.model;

public class GameLeveInfo {

    public String GameLeveId;
    public String GameLeveName;
    public String passTime;
    public String roleName;
    public String roleId;
    public String serverId;
    public String serverName;
    public boolean isPass;

}
