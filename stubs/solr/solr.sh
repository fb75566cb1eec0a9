#!/usr/bin/env bash
# Starts (in the background) or stops the real Solr 8.11 with the index config of 006_utils/src/main/solr,
# at http://127.0.0.1:8983/solr/pdr. Usage: stubs/solr/solr.sh start|stop
set -euo pipefail
cd "$(dirname "$0")"
PID=target/solr.pid
case "${1:-}" in
start)
	if [ -f $PID ] && kill -0 "$(cat $PID)" 2>/dev/null; then echo "Solr is already running"; exit 0; fi
	[ -f target/classpath.txt ] || mvn -B -q package
	java -Xmx512m -Dsolr.log.dir=target -cp "target/classes:$(cat target/classpath.txt)" SolrLauncher ../../006_utils/src/main/solr target/home >target/solr.log 2>&1 &
	echo $! >$PID
	for _ in $(seq 120); do
		if curl -sf 'http://127.0.0.1:8983/solr/pdr/select?q=*:*&rows=0' >/dev/null; then
			echo "Solr is running at http://127.0.0.1:8983/solr/pdr"; exit 0
		fi
		kill -0 "$(cat $PID)" 2>/dev/null || break
		sleep 1
	done
	echo "Solr did not start, see stubs/solr/target/solr.log" >&2; exit 1;;
stop)
	if [ -f $PID ]; then
		kill "$(cat $PID)" 2>/dev/null || true
		while kill -0 "$(cat $PID)" 2>/dev/null; do sleep 1; done
		rm -f $PID
	fi;;
*)
	echo "usage: $0 start|stop" >&2; exit 2;;
esac
