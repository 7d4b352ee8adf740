#!/bin/bash
# Starts the program: jetty on http://127.0.0.1:8080/ against MariaDB on this machine.
set -e
cd "$(dirname "$0")/.."
scripts/setup.sh
mvn -B -q install -DskipTests

# the stand-in for the remote agent (stubs/), on rmi://127.0.0.1:1099/agentService
if ! (exec 3<>/dev/tcp/127.0.0.1/1099) 2>/dev/null; then
    mkdir -p target
    mvn -B -q dependency:build-classpath -pl stubs -Dmdep.outputFile="$PWD/target/stubs.classpath"
    nohup java -cp "stubs/target/classes:$(cat target/stubs.classpath)" \
        -Dagent.ds.location.schema=classpath:location-schema.sql \
        com.evvirio.elcms.agent.standin.AgentStandIn > target/agent.log 2>&1 &
    for i in $(seq 1 30); do grep -q 'agent stand-in ready' target/agent.log && break; sleep 1; done
fi

# the stand-in for the Netatmo service (stubs/), on http://127.0.0.1:8095/netatmo
if ! (exec 3<>/dev/tcp/127.0.0.1/8095) 2>/dev/null; then
    nohup java -cp stubs/target/classes com.evvirio.elcms.netatmo.standin.NetatmoStandIn --port=8095 --path=/netatmo \
        > target/netatmo.log 2>&1 &
fi

# the stand-in for the WeChat work message server (stubs/), on http://127.0.0.1:8094/wechat
if ! (exec 3<>/dev/tcp/127.0.0.1/8094) 2>/dev/null; then
    nohup java -cp stubs/target/classes com.evvirio.elcms.wechat.standin.WechatStandIn --port=8094 --path=/wechat \
        > target/wechat.log 2>&1 &
fi

cd 001_elcms
exec mvn -B jetty:run-war -DskipTests "$@"
