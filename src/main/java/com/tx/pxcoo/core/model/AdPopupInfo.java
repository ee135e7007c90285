/*
 * Plain holder of the popup settings, filled through its setters. Every field is a string and
 * stays null until set. Only the switch, the assist text and the task toast text can be read back,
 * and RewardVideoController reads the last two to pick a hint.
 */
package com.tx.pxcoo.core.model;

/**
 * Popup settings from "initAdpop". "offon" is the popup switch; "1" allows the window over the ad.
 */
public class AdPopupInfo {
    private String offon;
    private String assist_txt;
    private String offon_window;
    private String show_second;
    private String skin_txt;
    private String toast_window_permission;
    private String toast_window_permission_delayed;
    private String toast_window_task;
    private String toast_window_task_delayed;
    private String vip_txt;

    /**
     * Returns offon under another name.
     */
    public String getPopupSwitch() { return offon; }

    public String getAssist_txt() { return assist_txt; }

    /**
     * The toast text for the click-task scene; RewardVideoController.showToast picks it only for
     * that scene.
     */
    public String getToast_window_task() { return toast_window_task; }

    public void setOffon(String offon) { this.offon = offon; }

    public void setAssist_txt(String assist_txt) { this.assist_txt = assist_txt; }

    public void setOffon_window(String offon_window) { this.offon_window = offon_window; }

    public void setShow_second(String show_second) { this.show_second = show_second; }

    public void setSkin_txt(String skin_txt) { this.skin_txt = skin_txt; }

    public void setToast_window_permission(String text) { this.toast_window_permission = text; }

    public void setToast_window_permission_delayed(String delayed) { this.toast_window_permission_delayed = delayed; }

    public void setToast_window_task(String text) { this.toast_window_task = text; }

    public void setToast_window_task_delayed(String delayed) { this.toast_window_task_delayed = delayed; }

    public void setVip_txt(String vip_txt) { this.vip_txt = vip_txt; }

}
