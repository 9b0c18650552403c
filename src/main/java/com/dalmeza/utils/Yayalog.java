package com.dalmeza.utils;

/**
 * 旧名称，日志统一由 Kgamelog 输出（canlog、loger 均为 Kgamelog 的）
 */
public class Yayalog extends Kgamelog {
}
