/*
 * Gives code on any thread the current user and client IP. curUser reads the principal from Spring
 * Security's thread-bound context and falls back to one shared anonymous User with id -1 and code
 * "anonymous". The client IP lives in a per-thread slot, so setClientIp must run on the same
 * thread before getClientIp returns anything but null.
 */
package com.evvirio.elcms.core;

import com.evvirio.elcms.privilege.model.User;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * <p>系统上下文<p>
 *
 */
public class AppContext {

    /**
     * 客户端IP
     */
    private static ThreadLocal<String> clientIp = new ThreadLocal<String>();
    public static final User anonymous = new User();
    static {
        anonymous.setPkUser(-1L);
        anonymous.setCode("anonymous");
        anonymous.setVersion(0);
    }

    /**
     * 获取SpringSecuirty 中的认证的用户，如果未登录获取的是anonymous user
     * 
     * @return
     */
    public static <T extends User> T curUser() {
        User currentUser = null;
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof User) {
            currentUser = (User) authentication.getPrincipal();
        }

        if (currentUser == null) {
            currentUser = anonymous;
        }
        // The cast is unchecked, so asking for a User subclass while not logged in fails with
        // ClassCastException at the caller, because anonymous is a plain User.
        return (T) currentUser;
    }

    /**
     * @return the clientIp
     */
    public static String getClientIp() {
        return clientIp.get();
    }

    /**
     * @param ip the clientIp to set
     */
    public static void setClientIp(String ip) {
        clientIp.set(ip);
    }

}
