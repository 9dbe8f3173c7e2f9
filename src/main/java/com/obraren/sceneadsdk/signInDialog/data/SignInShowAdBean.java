package com.obraren.sceneadsdk.signInDialog.data;

/**
 * The data a SignInShowAdResult event carries. Nothing in the app reads its fields yet.
 */
public class SignInShowAdBean {
}
