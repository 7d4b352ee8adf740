<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="org.apache.commons.lang3.StringEscapeUtils" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改密码</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/updatePassword">
    <input type="hidden" name="cptoken" value="<%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("cptoken") == null ? "" : request.getAttribute("cptoken"))) %>">
    <p>用户名 <input type="text" name="username" value="<%= StringEscapeUtils.escapeHtml4(String.valueOf(request.getAttribute("username") == null ? "" : request.getAttribute("username"))) %>"></p>
    <p>当前密码 <input type="password" name="currentPassword"></p>
    <p>新密码 <input type="password" name="password"></p>
    <p><button type="submit">提交</button></p>
</form>
</body>
</html>
