-- First rows the program needs, added at each start after Hibernate has made the tables
-- (rows already there are left as they are).
-- Roles whose keys privilege/model/Role names.
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (1, '超级管理员', '超级管理员');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (2, '部门领导', '部门领导');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (3, '销售人员', '销售人员');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (4, '物业管理', '物业管理');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (5, '资产管理', '资产管理');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (6, '前台', '前台');
INSERT IGNORE INTO sm_role (pkRole, name, description) VALUES (7, '权限菜单', '权限菜单');
-- The first account: admin / Admin@123 (BCrypt), a super administrator.
INSERT IGNORE INTO sm_user (pkUser, DTYPE, code, name, password, email, seal, version)
    VALUES (1, 'ElcmsUser', 'admin', '管理员', '$2a$10$noEavzAg8A.f2f4B6lvMh..abvH3CVechkEW9HYqMSvsUykK2skce', 'admin@localhost', 0, 0);
INSERT IGNORE INTO sm_user_role (pkUser, pkRole) VALUES (1, 1);
-- Community's id generator (AssignedIdentityGenerator: the given key, else the database's) is not
-- a plain IDENTITY to Hibernate's schema tool, which therefore makes pkCommunity without AUTO_INCREMENT.
ALTER TABLE cm_community MODIFY pkCommunity bigint NOT NULL AUTO_INCREMENT;
-- Preset kinds of health reading; ConvertHealthExamDataService maps the device readings onto these keys.
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, name2, inputNumeric1, inputNumeric2, preset, version) VALUES (1, '血压', '收缩压', '舒张压', 1, 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (2, '血糖', '血糖', 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (3, '血氧', '血氧', 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (4, '脂肪', '脂肪含量', 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (5, '心率', '心率', 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, name2, inputNumeric1, inputNumeric2, preset, version) VALUES (6, '心电图', '是否心律不齐', '心率', 0, 0, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (7, '体温', '体温', 1, 1, 0);
INSERT IGNORE INTO health_examdatatype (pkHealthExamDataType, name, name1, inputNumeric1, preset, version) VALUES (8, '运动量', '步数', 1, 1, 0);
-- The two duty types duty scheduling uses by key: 1 on days off (weekends), 2 on working days.
INSERT IGNORE INTO ds_dutytype (pkDutyType, name, ifSummary, version) VALUES (1, '休息', 0, 0);
INSERT IGNORE INTO ds_dutytype (pkDutyType, name, ifSummary, version) VALUES (2, '值班', 1, 0);
-- The citizenship a member is saved with (the member's visa record reads it); countries have no mapping.
INSERT IGNORE INTO bd_country (pkCountry, name, version) VALUES (1, '中国', 0);
