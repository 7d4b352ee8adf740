#!/bin/bash
# Builds every part and runs the tests against MariaDB on this machine.
set -e
cd "$(dirname "$0")/.."
scripts/setup.sh
mvn -B install "$@"
