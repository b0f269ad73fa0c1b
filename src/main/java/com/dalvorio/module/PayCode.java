/*
 * The price is a decimal string of fen, as Util.priceF2Y expects, for example "600" for 6.00.
 */
package com.dalvorio.module;

/**
 * 计费点
 */
public class PayCode {
    /** 价格(分) */
    public String propPrice;
    public String propName;
    public String miguCode;
    public String egameCode;
}
