/*
 * Lets code outside Spring injection fetch beans: Spring calls setApplicationContext when it
 * creates this bean, which stores the context in a static field that getBean then reads.
 */
package com.lanrolin.baf.taskmanage.common;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从应用启动的 Spring 上下文中取 bean。本类自身声明为该上下文中的 bean。
 */
public class SpringUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name, Class<?> type) {
		// This works only after Spring has created this bean; until then context is null and the
		// call fails.
		return context.getBean(name, type);
	}
}
