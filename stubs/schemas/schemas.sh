#!/usr/bin/env bash
# Starts or stops the schema stand-in (SchemaServer.java) on 127.0.0.1:8099: schemas.sh start|stop
set -u
cd "$(dirname "$0")"
mkdir -p target
PID=target/server.pid
case "${1:-}" in
start)
	[ -f $PID ] && kill -0 "$(cat $PID)" 2>/dev/null && exit 0
	nohup java SchemaServer.java . > target/server.log 2>&1 &
	echo $! > $PID
	for _ in $(seq 100); do
		(exec 3<>/dev/tcp/127.0.0.1/8099) 2>/dev/null && exit 0
		sleep 0.2
	done
	echo "schema stand-in did not start, see stubs/schemas/target/server.log" >&2; exit 1;;
stop)
	[ -f $PID ] && kill "$(cat $PID)" 2>/dev/null; rm -f $PID;;
*)
	echo "usage: $0 start|stop" >&2; exit 2;;
esac
