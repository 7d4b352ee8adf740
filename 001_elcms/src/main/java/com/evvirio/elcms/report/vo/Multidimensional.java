package com.evvirio.elcms.report.vo;

/**
 * 多维表头: one label on an axis (rows or cols) of a Cross table.
 */
public class Multidimensional {

}
