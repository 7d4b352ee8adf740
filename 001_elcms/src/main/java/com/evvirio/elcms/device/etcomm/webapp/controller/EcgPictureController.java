/*
 * Exposes ECG pictures in two ways. The first is a JSON list query whose filter is narrowed by
 * card number or member link. The second endpoint returns the member's latest picture as raw image
 * bytes. It first resolves the member key to an ID card number, and fails with a business error
 * when none is bound. When the service has no picture for that card, the bytes of a default image
 * read from the servlet context are sent instead.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.device.etcomm.model.EcgPicture;
import com.evvirio.elcms.device.etcomm.model.view.EcgPictureCond;
import com.evvirio.elcms.device.etcomm.service.IEcgPictureService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.system.webapp.controller.AttachmentController;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EcgPictureController extends BaseFormController {

	/** 心电图片服务 */
	@Autowired
	private IEcgPictureService ecgPictureService;

	/** 会员管理器 */
	@Autowired
	private IMemberManager memberManager;

	/** 查询心电图图片 */
	@RequestMapping("/api/device/ecgpicture/query")
	public @ResponseBody List<EcgPicture> query(@ModelAttribute EcgPictureCond cond) {
		if (null != cond.getPkMember()) {
			Member member = memberManager.get(cond.getPkMember());
			String idCardNo = member.getIdCardNo();
			if (StringUtils.isBlank(idCardNo)) {
				cond.setMember(member);
			} else {
				cond.setCardId(idCardNo);
			}
		}
		return ecgPictureService.query(cond);
	}

	/**
	 * 查询最后一次的图片
	 * 
	 * @param pkMember
	 *            会员主键
	 * @param response
	 *            响应对象
	 * @throws IOException
	 *             IO异常
	 */
	@RequestMapping("/api/member/{pkMember}/lastecgpicture")
	public ResponseEntity<byte[]> queryLastPicture(@PathVariable Long pkMember, HttpServletResponse response)
			throws IOException {
		// findCardId runs before the service call, so a member without a card number never reaches
		// the picture lookup.
		EcgPicture picture = ecgPictureService.lastEcgPicture(findCardId(pkMember));
		// A null result means no picture exists for the card. The response is then still 200 OK,
		// carrying the default image bytes.
		byte[] content = null == picture ? readDefaultJegp() : picture.getContent();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.IMAGE_PNG);
		return new ResponseEntity<byte[]>(content, headers, HttpStatus.OK);
	}

	/**
	 * 根据会员主键查询证件号码
	 * 
	 * @param pkMember
	 *            会员主键
	 * @return 证件号码
	 */
	private String findCardId(Long pkMember) {
		Member member = memberManager.get(pkMember);
		String name = member.getPersonalInfo().getName();
		String idCardNo = member.getIdCardNo();
		// The error message embeds the member's personal name, which is why the name is read
		// before the check.
		if (StringUtils.isBlank(idCardNo)) {
			throw new BusinessException("会员" + name + "未绑定卡号");
		}
		return idCardNo;
	}

	/**
	 * 读取默认的JPEG图片
	 * 
	 * @return 图片
	 */
	private byte[] readDefaultJegp() {
		try {
			// The resource path is resolved against the web application root. The checked
			// IOException is rethrown wrapped in AppException so callers need not declare it.
			return IOUtils.toByteArray(getServletContext().getResourceAsStream(AttachmentController.DEFAULT_JPEG));
		} catch (IOException e) {
			throw new AppException(e);
		}
	}
}
