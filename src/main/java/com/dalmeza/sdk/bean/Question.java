package com.dalmeza.sdk.bean;

/**
 * 帮助问答条目（只作为列表类型出现）
 */
public class Question {
}
