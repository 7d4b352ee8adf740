/*
 * Serves the attachment endpoints: a POST under /api/attachment/ stores the uploaded file's stream
 * through the file service, and a GET on the same pattern streams a stored file back. Both
 * handlers take the storage path from the request URI instead of the name variable. They
 * URL-decode it and turn away any path with a .. segment before calling the file service. When a
 * read finds nothing, image requests get a bundled SVG placeholder and other requests get 404.
 */
package com.evvirio.elcms.system.webapp.controller;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.fm.service.IFileService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 文件读取控制Controller
 * 
 */
@Controller
public class AttachmentController extends BaseFormController {

	private static final Logger log = LoggerFactory.getLogger(AttachmentController.class);
	/**
	 * Servlet-context resource sent in place of a missing image; readDefaultJegp reads it again on
	 * each fallback.
	 */
	public static final String DEFAULT_JPEG = ObjectUtils.CONST("/assets/evvirio/resources/nophoto.svg");

	@Autowired
	public IFileService fileService;

	/**
	 * 上传文件
	 * 
	 * @param file
	 *            文件对象
	 * @param name
	 *            filename with extension,not use
	 * @param rep
	 *            请求对象
	 * @param resp
	 *            返回响应对象
	 * @throws IOException
	 */
	@RequestMapping(value = "/api/attachment/**/{name:.+}", method = RequestMethod.POST)
	@ResponseBody
	public void upload(@RequestParam("file") CommonsMultipartFile file,
			@PathVariable("name") String name, HttpServletRequest rep,
			HttpServletResponse resp) throws IOException {
		String urlpath = getFilePath(rep);
		// Decoding comes before the parent-segment check so that an encoded form such as %2E%2E is
		// seen as .. and rejected.
		urlpath = URLDecoder.decode(urlpath, "UTF-8");
		if (hasParentSegment(urlpath)) {
			resp.setStatus(HttpStatus.BAD_REQUEST.value());
			return;
		}
		// A null path from the service counts as a failed save and is answered with 400.
		String filePath = fileService.save(file.getInputStream(), urlpath);
		if (filePath != null) {// 成功返回OK状态
			resp.setStatus(HttpStatus.OK.value());
		} else {// 失败返回错误
			resp.setStatus(HttpStatus.BAD_REQUEST.value());
		}
	}

	/**
	 * 获取文件流
	 * 
	 * @param name
	 *            file with fileName with extension never use
	 * @param req
	 *            请求对象
	 * @param resp
	 *            返回响应对象
	 */
	@RequestMapping(value = "/api/attachment/**/{name:.+}", method = RequestMethod.GET)
	@ResponseBody
	public void read(@PathVariable("name") String name, HttpServletRequest req,
			HttpServletResponse resp) {
		String urlpath = getFilePath(req);
		try {
			// If decoding fails the error is only logged and the undecoded path is used.
			urlpath = URLDecoder.decode(urlpath, "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			log.error(e.getMessage(), e);
		}
		// A path with a .. segment is handled like a missing file, so it falls to the placeholder
		// or 404 branch.
		InputStream is = hasParentSegment(urlpath) ? null : fileService.read(urlpath);
		try {
			// Clears headers and buffered output already on the response before the body is
			// written.
			resp.reset();
			if (null != is) {
				OutputStream os = resp.getOutputStream();
				IOUtils.copy(is, os);
				os.flush();
				os.close();
				is.close();
			} else {
				String accept = req.getHeader("Accept");
				if (accept != null && accept.indexOf("image") > -1) {
					// 如果图片不存在，返回一个default图片，优化样式
					resp.addHeader("Content-Type", "image/svg+xml");
					resp.getOutputStream().write(readDefaultJegp());
				} else {
					resp.setStatus(HttpStatus.NOT_FOUND.value());
				}
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}

	private String getFilePath(HttpServletRequest rep) {
		String context = "api/attachment";
		String uri = rep.getRequestURI();
		// Keeps everything after the first api/attachment in the URI; for
		// /app/api/attachment/docs/a.pdf it yields /docs/a.pdf, still URL-encoded.
		return uri.substring(uri.indexOf(context) + context.length());
	}

	private boolean hasParentSegment(String path) {
		// Splits on slash and backslash and trims each segment, so /a/ .. /b counts while a name
		// like a..b does not.
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return true;
			}
		}
		return false;
	}

	private byte[] readDefaultJegp() {
		try {
			return IOUtils
					.toByteArray(getServletContext().getResourceAsStream(DEFAULT_JPEG));
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

}
