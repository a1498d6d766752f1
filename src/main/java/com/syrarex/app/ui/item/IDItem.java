/*
 * Base list item identified by an int id. The constants are the row ids and run from 1 to 32 with
 * no repeats, so a new row needs a new unused value.
 */
package com.syrarex.app.ui.item;

import com.fast.library.Adapter.multi.MultiItem;

public class IDItem implements MultiItem {
    public IDItem(int id) {
        this.id = id;
    }

    /**
     * Public and mutable; subclasses read and write it directly.
     */
    public int id;

    /**
     * Ids 1 to 8 carry the Custom_Mine prefix and ids 9 to 22 name other rows, so a switch on id
     * can tell every row apart.
     */
    public static final int Custom_Mine_Title = 1;
    public static final int Custom_Mine_Info = 2;
    public static final int Custom_Mine_Account = 3;
    public static final int Custom_Mine_Order = 4;
    public static final int Custom_Mine_Invite = 5;
    public static final int Custom_Mine_Help = 6;
    public static final int Custom_Mine_Setting = 7;
    public static final int Custom_Mine_Login_Out = 8;
    public static final int Setting_Push = 9;
    public static final int About_Us = 10;
    public static final int Leave_Message = 11;
    public static final int Give_Me_Five = 12;
    public static final int Clean_Cache = 13;
    public static final int Check_Update = 14;
    public static final int Head_Img = 15;
    public static final int Account_Ying_Zhizhao = 16;
    public static final int Account_Login = 17;
    public static final int Company_Info = 18;
    public static final int Get_Money_Account = 19;
    public static final int Address_Manager = 20;
    public static final int Change_Pwd = 21;
    public static final int Accept_Email_Msg = 22;
    /**
     * The Shop_Mine ids follow the Custom_Mine names but use the separate values 23 to 32, so the
     * two sets never collide.
     */
    public static final int Shop_Mine_Title = 23;
    public static final int Shop_Mine_Info = 24;
    public static final int Shop_Mine_Account = 25;
    public static final int Shop_Mine_Money = 26;
    public static final int Shop_Mine_Grouping = 27;
    public static final int Shop_Mine_Template = 28;
    public static final int Shop_Mine_Invite = 29;
    public static final int Shop_Mine_Help = 30;
    public static final int Shop_Mine_Setting = 31;
    public static final int Shop_Mine_Login_Out = 32;
}
