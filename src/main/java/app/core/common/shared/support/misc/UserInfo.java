/*
 * Plain holder of one public, mutable user id, null until assigned.
 */
package app.core.common.shared.support.misc;

/**
 * The user a UserJson is written from.
 */
public class UserInfo {
    public String userId;
}
