package app.api;

public class UserInfoSync {
}
