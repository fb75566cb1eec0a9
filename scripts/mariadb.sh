#!/usr/bin/env bash
# MariaDB for the PaDRe storage server (003_padre): installs Debian's mariadb-server if missing, keeps its own data
# directory, listens on 127.0.0.1:3306 and loads 003_padre/src/main/sql/db_padre.sql. Usage: scripts/mariadb.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
DIR=${PADRE_MARIADB_DIR:-/var/tmp/padre-mariadb}
SOCK=$DIR/mysqld.sock
running() { mariadb-admin --no-defaults --socket="$SOCK" -uroot ping >/dev/null 2>&1; }
case "${1:-}" in
start)
  if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
  fi
  if ! running; then
    if [ ! -d "$DIR/data/mysql" ]; then
      mkdir -p "$DIR/data"
      chown -R mysql:mysql "$DIR"
      mariadb-install-db --no-defaults --user=mysql --datadir="$DIR/data" >"$DIR/install.log" 2>&1
    fi
    setsid mariadbd --no-defaults --user=mysql --datadir="$DIR/data" --socket="$SOCK" --pid-file="$DIR/mysqld.pid" \
      --bind-address=127.0.0.1 --port=3306 --skip-name-resolve --character-set-server=utf8mb4 \
      --log-error="$DIR/mariadb.log" </dev/null >/dev/null 2>&1 &
    for _ in $(seq 60); do running && break; sleep 1; done
  fi
  mariadb --no-defaults --socket="$SOCK" -uroot < 003_padre/src/main/sql/db_padre.sql
  echo "MariaDB running on 127.0.0.1:3306 (data: $DIR)"
  ;;
stop)
  if running; then
    mariadb-admin --no-defaults --socket="$SOCK" -uroot shutdown
  fi
  ;;
*) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
