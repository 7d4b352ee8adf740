/*
 * Handles interest-group requests: saving a group with its member links, deleting by key, listing,
 * searching through a SearchCondition, and listing with duplicate descriptions removed. Each
 * handler delegates to the injected group manager; query and queryBydescription then filter the
 * returned list in memory.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.happiness.model.InterestGroup;
import com.evvirio.elcms.happiness.model.view.InterestGroupCond;
import com.evvirio.elcms.happiness.service.IInterestGroupManager;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 兴趣分组
 */
@Controller
public class InterestGroupController extends BaseFormController
{
	
	@Autowired
	private IInterestGroupManager service;
	
	/**
	 * 添加、更新
	 * 
	 */
	@RequestMapping(value = "/api/interestgroup/save")
	@ResponseBody
	public InterestGroup add(@ModelAttribute @ModelFilling InterestGroup interestgroup, @ModelAttribute InterestGroupCond cond) {
		// Member links come from the separately bound InterestGroupCond and replace the group's
		// set before saving; equal entries collapse in the HashSet.
		interestgroup.setMemberInterestGroups(new HashSet<>(cond.getList()));
		return service.save(interestgroup);
	}
	
	/**
	 * 删除
	 */
	@RequestMapping(value = "/api/interestgroup/{pkInterestGroup}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkInterestGroup) {
		service.remove(pkInterestGroup);
		return new Msg("删除成功");
	}
	
	/**
	 * 查询兴趣分组列表
	 */
	@RequestMapping(value = "/api/interestgroup/query")
	@ResponseBody
	public List<InterestGroup> query(@ModelAttribute InterestGroup cond) {
		// Groups whose users collection is null or empty are dropped, so only groups with at least
		// one user are returned.
		return service.query(cond).stream().filter(group -> group.getUsers() != null && !group.getUsers().isEmpty()).collect(Collectors.toList());
	}
	
	/**
	 * 查询兴趣分组列表
	 */
	@RequestMapping(value = "/api/interestgroup/search*")
	@ResponseBody
	public List<InterestGroup> search(@ModelAttribute SearchCondition sc, @ModelAttribute InterestGroup cond) {
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
	
	
	/**
	 * 查询兴趣分组列表
	 */
	
	@RequestMapping(value= "/api/interestgroup/queryBydescription")
	@ResponseBody
	public  List<InterestGroup> queryBydescription(){
		
		List<InterestGroup> list = service.getAll();//查询所有兴趣分组
		
		// Keeps the first group for each trimmed description and removes later matches, so "A", "
		// A", "B" become "A", "B"; null descriptions are never compared, so they all stay.
		int i = 0,j;//定义了两个计数器变量i,j
		while(i < list.size()-1){//如果i的值小于length-1的值
		j = i + 1;//进内循环
		while(j < list.size()){//如果j的值小于list的length
		if (null==list.get(i).getDescription()||null==list.get(j).getDescription()) {
			j++;
			continue;
		}
		if(list.get(i).getDescription().trim().equals(list.get(j).getDescription().trim())){//比较第i个值与第j个值
			  // j is not advanced here because the next entry has shifted into position j.
			  list.remove(j);
			continue;
			}
		j++;
		}
		i++;
		}
	   return list;
	
	}
	 

}
