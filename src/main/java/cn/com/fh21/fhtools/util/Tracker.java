package cn.com.fh21.fhtools.util;

/**
 * 统计跟踪（调用方只创建实例）
 *
 */
public class Tracker {
}
