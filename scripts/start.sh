#!/bin/bash
# Starts the program: jetty on http://127.0.0.1:8080/ against MariaDB on this machine.
set -e
cd "$(dirname "$0")/.."
scripts/setup.sh
mvn -B -q install -DskipTests
cd 001_elcms
exec mvn -B jetty:run-war "$@"
