package com.dalvorio.module;

/**
 * 支付信息
 */
public class PayInfo {
}
