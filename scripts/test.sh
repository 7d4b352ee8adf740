#!/bin/bash
# Builds every part and runs the tests against MariaDB on this machine, on a fresh test database.
set -e
cd "$(dirname "$0")/.."
scripts/setup.sh
if [ "$(id -u)" = 0 ]; then SUDO=; else SUDO=sudo; fi
$SUDO mysql --protocol=socket -uroot -e 'DROP DATABASE IF EXISTS elcms_test; CREATE DATABASE elcms_test CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci'
mvn -B install "$@"
