/*
 * Logging contract for code that works with javax.lang.model elements. It has info, warning and
 * error methods; the error variants can attach one element, several elements, a collection or a
 * throwable.
 */
package com.privetix.processor.logger;

import java.util.Collection;

import javax.lang.model.element.Element;

public interface ILogger {
	public void i(String message);

	public void w(String message);

	public void e(String message, Element element);

	/**
	 * 输出错误消息(包含异常)
	 * @param message
	 * @param exp 异常
	 * @param type TypeElement
	 */
	void e(String message, Throwable exp, Element type);

	void e(String message, Throwable exp);

	public void e(String message, Element... elements);

	public void e(String message, Collection<? extends Element> elements);

	public void i(String message, Element element);

	public void w(String message, Element element);

}
