#!/bin/bash
# Prepares this machine for the program and its tests: installs MariaDB from Debian's packages
# where missing, starts it on 127.0.0.1:3306, creates the database (and elcms_test for the tests) and account that
# app.properties names, starts a WebDAV server (apache2) on 127.0.0.1:8090 for files and an SMTP
# server (GreenMail) on 127.0.0.1:3025 for mail.
set -e
cd "$(dirname "$0")/.."

DB_NAME=${DB_NAME:-elcms}
DB_USER=${DB_USER:-elcms}
DB_PASS=${DB_PASS:-elcms}

as_root() { if [ "$(id -u)" = 0 ]; then "$@"; else sudo "$@"; fi; }

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    as_root apt-get update -q
    as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi

if ! mysqladmin --protocol=socket -uroot ping >/dev/null 2>&1; then
    as_root service mariadb start >/dev/null 2>&1 || true
    for i in $(seq 1 60); do
        mysqladmin --protocol=socket -uroot ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysqladmin --protocol=socket -uroot ping

as_root mysql --protocol=socket -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS \`${DB_NAME}_test\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`${DB_NAME}_test\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`${DB_NAME}_test\`.* TO '$DB_USER'@'127.0.0.1';
-- the RFID location database that the agent stand-in (stubs/) reads for the "location" data source
CREATE DATABASE IF NOT EXISTS location CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'location'@'localhost' IDENTIFIED BY 'location';
CREATE USER IF NOT EXISTS 'location'@'127.0.0.1' IDENTIFIED BY 'location';
GRANT ALL PRIVILEGES ON location.* TO 'location'@'localhost';
GRANT ALL PRIVILEGES ON location.* TO 'location'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

# WebDAV file store (007_service FileStorageImpl) on 127.0.0.1:8090/webdav, account elcms/elcms:
# apache2 with mod_dav, its own configuration, files under /var/lib/elcms/webdav
if [ ! -x /usr/sbin/apache2 ] || [ ! -x /usr/bin/htpasswd ]; then
    as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -q apache2 apache2-utils
fi
DAV=/var/lib/elcms
as_root mkdir -p $DAV/webdav/elcms/ueditor $DAV/run
as_root htpasswd -bc $DAV/htpasswd elcms elcms >/dev/null 2>&1
as_root chown -R www-data:www-data $DAV/webdav $DAV/run
as_root tee $DAV/webdav.conf >/dev/null <<CONF
ServerRoot /etc/apache2
ServerName 127.0.0.1
Listen 127.0.0.1:8090
PidFile $DAV/run/httpd.pid
User www-data
Group www-data
ErrorLog $DAV/run/error.log
LoadModule mpm_prefork_module /usr/lib/apache2/modules/mod_mpm_prefork.so
LoadModule authz_core_module /usr/lib/apache2/modules/mod_authz_core.so
LoadModule authz_user_module /usr/lib/apache2/modules/mod_authz_user.so
LoadModule authn_core_module /usr/lib/apache2/modules/mod_authn_core.so
LoadModule authn_file_module /usr/lib/apache2/modules/mod_authn_file.so
LoadModule auth_basic_module /usr/lib/apache2/modules/mod_auth_basic.so
LoadModule alias_module /usr/lib/apache2/modules/mod_alias.so
LoadModule dir_module /usr/lib/apache2/modules/mod_dir.so
LoadModule autoindex_module /usr/lib/apache2/modules/mod_autoindex.so
LoadModule dav_module /usr/lib/apache2/modules/mod_dav.so
LoadModule dav_fs_module /usr/lib/apache2/modules/mod_dav_fs.so
DavLockDB $DAV/run/davlock
Alias /webdav $DAV/webdav
<Directory $DAV/webdav>
    Dav On
    Options Indexes
    AuthType Basic
    AuthName elcms
    AuthUserFile $DAV/htpasswd
    <LimitExcept GET HEAD OPTIONS>
        Require valid-user
    </LimitExcept>
</Directory>
CONF
if (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null; then
    as_root /usr/sbin/apache2 -f $DAV/webdav.conf -k graceful
else
    as_root /usr/sbin/apache2 -f $DAV/webdav.conf -k start
fi
for i in $(seq 1 30); do (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null && break; sleep 1; done
# The editor's uploads: the served UEditor library (UEditorController) writes them to the local disk
# at its root path (webdav.basedir + file.basedir + ueditor.basedir of WEB-INF/config/file.properties)
# read as a path below the program's working folder, 001_elcms; UEditorFilesController reads them
# back from the WebDAV store. That path is a link to the store's folder, so the two meet.
mkdir -p "001_elcms/http:/127.0.0.1:8090/webdav/elcms"
ln -sfn $DAV/webdav/elcms/ueditor "001_elcms/http:/127.0.0.1:8090/webdav/elcms/ueditor"


# SMTP server for the program's mail (password recovery), on this machine only
if ! (exec 3<>/dev/tcp/127.0.0.1/3025) 2>/dev/null; then
    GM=com/icegreen/greenmail-standalone/1.6.15/greenmail-standalone-1.6.15.jar
    [ -f ~/.m2/repository/$GM ] || mvn -B -q dependency:get -Dartifact=com.icegreen:greenmail-standalone:1.6.15 >/dev/null
    mkdir -p target
    nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.auth.disabled \
        -Dgreenmail.api.hostname=127.0.0.1 -Dgreenmail.api.port=3080 \
        -jar ~/.m2/repository/$GM > target/greenmail.log 2>&1 &
    for i in $(seq 1 30); do (exec 3<>/dev/tcp/127.0.0.1/3025) 2>/dev/null && break; sleep 1; done
fi
echo "setup done: MariaDB database $DB_NAME on 127.0.0.1:3306, WebDAV on 127.0.0.1:8090, SMTP on 127.0.0.1:3025"
