/*
 * Loads applicationContext.xml through the Spring JUnit runner, so tags reach their beans and
 * sample data, and render runs a tag's start the way a JSP page would and captures what it writes.
 */
package com.lanrolin.customtag;

import static org.junit.Assert.assertEquals;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 在应用的 Spring 上下文与示例数据之上运行标签
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class TagTestSupport {

	/** 像 JSP 容器那样运行标签, 返回它写出的内容 */
	protected static String render(TagSupport tag) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 lets non-ASCII output read back intact through getContentAsString.
		response.setCharacterEncoding("UTF-8");
		tag.setPageContext(new MockPageContext(null, null, response));
		// Every tested tag must return SKIP_BODY; doEndTag is never called, so the tag must write
		// all its output during doStartTag.
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		return response.getContentAsString();
	}
}
