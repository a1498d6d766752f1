/*
 * Wraps a single UserAddressBean so it can sit in a MultiItem list and be Serializable; the
 * wrapped bean is held by reference and can be replaced with the setter.
 */
package com.syrarex.app.bean.user;

import com.fast.library.Adapter.multi.MultiItem;

import java.io.Serializable;

public class UserAddressBean2 implements MultiItem,Serializable{

    private UserAddressBean userAddressBean;

    public UserAddressBean2(UserAddressBean userAddressBean) {
        this.userAddressBean = userAddressBean;
    }

    public UserAddressBean getUserAddressBean() {
        return userAddressBean;
    }

    public void setUserAddressBean(UserAddressBean userAddressBean) {
        this.userAddressBean = userAddressBean;
    }
}
