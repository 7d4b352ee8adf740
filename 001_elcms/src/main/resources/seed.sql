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
