/*
 * SDK.report writes the payment state into parameter3 before each statistics call.
 */
package com.dalvorio.module;

/**
 * 游戏(Lua)调用SDK时传入的参数
 */
public class LuaModule {
    public String parameter1;
    public String parameter3;
}
