#!/usr/bin/env bash
# The PaDRe storage server (003_padre) in Jetty through jetty-maven-plugin, in the background, at
# http://127.0.0.1:8080/padre/api (needs scripts/mariadb.sh start). Usage: scripts/padre.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
DIR=${PADRE_RUN_DIR:-/var/tmp/padre-jetty}
PING=http://127.0.0.1:8080/padre/api/ping
mkdir -p "$DIR"
case "${1:-}" in
start)
  if curl -sf -o /dev/null "$PING"; then echo "PaDRe already answers at $PING"; exit 0; fi
  # the client library (and the parent pom) from ~/.m2
  mvn -B -q install -pl 004_padre -am -DskipTests
  cd 003_padre
  setsid mvn -B jetty:run </dev/null >"$DIR/jetty.log" 2>&1 &
  echo $! >"$DIR/pid"
  for _ in $(seq 300); do
    curl -sf -o /dev/null "$PING" && { echo "PaDRe running at ${PING%/ping} (log: $DIR/jetty.log)"; exit 0; }
    kill -0 "$(cat "$DIR/pid")" 2>/dev/null || break
    sleep 1
  done
  echo "PaDRe did not start, see $DIR/jetty.log" >&2; tail -30 "$DIR/jetty.log" >&2; exit 1
  ;;
stop)
  P=$(cat "$DIR/pid" 2>/dev/null || true)
  if [ -n "$P" ] && ps -o args= -p "$P" | grep -q jetty:run; then
    kill -- -"$P"
    for _ in $(seq 30); do kill -0 "$P" 2>/dev/null || break; sleep 1; done
  fi
  rm -f "$DIR/pid"
  ;;
*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
