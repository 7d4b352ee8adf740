package com.evvirio.elcms.core.webapp.util;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.component.excel.Woods;
import com.evvirio.elcms.core.exception.AppException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

/**
 * 
 * Excel 导入、导出的 web 层入口
 * 
 * <pre>
 * 导出：按模板（语法见 {@link Metals}）合并数据，作为附件下载
 * 导入：按模板（语法见 {@link Woods}）把上传的 xlsx 读成 java bean 集合
 * 模板位置使用 spring 资源路径，例如 classpath:com/evvirio/elcms/report/webapp/excel/birthday.xlsx
 * </pre>
 * 
 */
public class ExcelUtils {

	private static final Logger log = LoggerFactory.getLogger(ExcelUtils.class);

	private static final String XLSX_CONTENT_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	private static final String XLS_CONTENT_TYPE = "application/vnd.ms-excel";

	private ExcelUtils() {
	}

	/**
	 * 按模板导出，使用默认参数（日期格式 yyyy-MM-dd）
	 * 
	 * @see #mergeForDownload(String, Object, String, Properties, HttpServletResponse)
	 */
	public static void mergeForDownload(String templateLocation, Object data, String fileName, HttpServletResponse resp) {
		mergeForDownload(templateLocation, data, fileName, null, resp);
	}

	/**
	 * 
	 * 按模板导出并作为附件下载
	 * 
	 * @param templateLocation 模板位置，spring 资源路径，如 classpath:com/evvirio/elcms/.../xxx.xlsx
	 * @param data 数据：Map、java bean、List/数组 或 CrossResult2，见 {@link Metals}
	 * @param fileName 下载的文件名，可以是中文
	 * @param props 模板参数，如 {@link Metals#DEFAULT_DATE_FORMAT}，可以为 null
	 * @param resp 写入的响应
	 */
	public static void mergeForDownload(String templateLocation, Object data, String fileName, Properties props,
			HttpServletResponse resp) {
		// The workbook is built in memory first: a broken template or data fails before anything
		// is sent, so the client gets the error instead of a truncated file.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// A template or data error throws here, before any header or byte is written to the
		// response.
		merge(templateLocation, data, props, buffer);
		try {
			resp.setCharacterEncoding("UTF-8");
			// The content type is chosen by file name only. ".xls" in any case gives the old Excel
			// type; anything else, null included, gives xlsx.
			resp.setContentType(StringUtils.endsWithIgnoreCase(fileName, ".xls") ? XLS_CONTENT_TYPE : XLSX_CONTENT_TYPE);
			resp.setHeader("Content-Disposition", contentDisposition(fileName));
			// The exact length is known because the whole workbook is already in the buffer.
			resp.setContentLength(buffer.size());
			OutputStream out = resp.getOutputStream();
			buffer.writeTo(out);
			// The stream is flushed but not closed; the container owns it.
			out.flush();
		} catch (IOException e) {
			// Wrapped in AppException, which these method signatures show to be unchecked.
			throw new AppException(e);
		}
	}

	/**
	 * 按模板合并数据写入输出流（输出流不关闭）
	 */
	public static void merge(String templateLocation, Object data, Properties props, OutputStream out) {
		log.debug("按模板 {} 导出", templateLocation);
		// Only the template stream is closed here. The caller's output stream stays open.
		try (InputStream template = openTemplate(templateLocation)) {
			Metals.merge(template, data, props, out);
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/**
	 * 按模板导入
	 * 
	 * @see #importData(String, InputStream, Class, Map)
	 */
	public static <T> List<T> importData(String templateLocation, InputStream excelFile, Class<T> clz) {
		return importData(templateLocation, excelFile, clz, Collections.<String, Object>emptyMap());
	}

	/**
	 * 
	 * 按模板导入
	 * 
	 * @param templateLocation 模板位置，spring 资源路径
	 * @param excelFile 上传的 xlsx 文件
	 * @param clz 每行数据转成的类型
	 * @param props 导入参数，如 {@link Woods#IGNORE_FORMULA}
	 * @return 每行一个对象
	 */
	public static <T> List<T> importData(String templateLocation, InputStream excelFile, Class<T> clz,
			Map<String, Object> props) {
		log.debug("按模板 {} 导入 {}", templateLocation, clz.getName());
		try (InputStream template = openTemplate(templateLocation)) {
			// Null props become an empty map, so Woods.merge never receives null.
			return Woods.merge(excelFile, template, clz, null == props ? Collections.<String, Object>emptyMap() : props);
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	/**
	 * RFC 6266: the plain filename (percent-encoded, which older browsers decode) and filename*
	 * with the UTF-8 name.
	 */
	private static String contentDisposition(String fileName) throws UnsupportedEncodingException {
		// A blank name falls back to "export.xlsx". URLEncoder turns spaces into "+", which is
		// replaced so spaces survive, e.g. "a b.xlsx" gives "a%20b.xlsx".
		String encoded = URLEncoder.encode(StringUtils.defaultIfBlank(fileName, "export.xlsx"), "UTF-8").replace("+", "%20");
		return "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded;
	}

	private static InputStream openTemplate(String templateLocation) throws IOException {
		// A new loader each time, so the current (web application) class loader finds the
		// templates.
		Resource resource = new DefaultResourceLoader().getResource(templateLocation);
		// A missing template raises AppException directly. It is not an IOException, so the
		// callers' catch blocks let it pass through unchanged.
		if (!resource.exists()) {
			throw new AppException(new FileNotFoundException("没有找到excel模板：" + templateLocation));
		}
		return resource.getInputStream();
	}
}
