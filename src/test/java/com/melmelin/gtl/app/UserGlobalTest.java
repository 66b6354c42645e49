package com.melmelin.gtl.app;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.melmelin.gtl.models.LoginModel;

import org.junit.Test;

public class UserGlobalTest {

    @Test
    public void keepsTheLoggedInUserUntilLogoutClearsTheId() {
        LoginModel reply = new Gson().fromJson("{\"errorCode\":\"0\",\"user\":{\"id\":\"7\",\"name\":\"13800000000\","
                + "\"nickname\":\"lee\",\"usertype\":\"2\",\"im_username\":\"im7\"}}", LoginModel.class);
        UserGlobal.getInstance().setUser(reply);
        assertEquals("7", UserGlobal.getInstance().getUserid());
        assertEquals("lee", UserGlobal.getInstance().getNickname());
        assertEquals("2", UserGlobal.getInstance().getUserType());
        assertEquals("im7", UserGlobal.getInstance().getImUserNmae());

        UserGlobal.getInstance().setUserid("");
        assertEquals("", UserGlobal.getInstance().getUserid());
    }
}
