#!/bin/sh
# Builds the program and lays it out where the code reads it: /opt/sun/n1gc and /n1gc-setup.
set -e
cd "$(dirname "$0")"
N1GC=/opt/sun/n1gc
mkdir -p $N1GC/os $N1GC/etc $N1GC/lib $N1GC/bin /n1gc-setup /tmp/policy
rm -f $N1GC/lib/*.jar $N1GC/lib/*.so
mvn -B -q -DskipTests install dependency:copy-dependencies \
    -DincludeScope=runtime -DoutputDirectory=$N1GC/lib
cp $(ls */target/*.jar stubs/*/target/*.jar | grep -v -- -tests.jar) 001_hss/target/native/*.so $N1GC/lib/
cp etc/platform.properties $N1GC/os/platform.properties
cp -r etc/container.properties etc/performance.properties etc/modules $N1GC/etc/
mkdir -p $N1GC/etc/security
cp -n etc/security/* $N1GC/etc/security/
if [ ! -f $N1GC/etc/job-auth.properties ]; then
    pw=$(head -c 12 /dev/urandom | base64 | tr -d '/+=')
    sed "s/^cli.pwd=.*/cli.pwd=$pw/" etc/job-auth.properties > $N1GC/etc/job-auth.properties
    chmod 600 $N1GC/etc/job-auth.properties
fi
# the database of the job service and the plan engine
psql -h 127.0.0.1 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname='hss'" | grep -q 1 ||
    psql -h 127.0.0.1 -U postgres -qc "CREATE DATABASE hss"
PGOPTIONS="-c client_min_messages=warning" psql -h 127.0.0.1 -U postgres -d hss -q -f etc/sql/hd.sql -f etc/sql/notification.sql \
    -f stubs/sql/rox.sql
# the plan engine stand-in
mkdir -p $N1GC/sps/cli/bin $N1GC/sps/cli/etc
install -m 755 stubs/plan-engine/cr_cli $N1GC/sps/cli/bin/cr_cli
cp stubs/plan-engine/cr_cli.properties stubs/plan-engine/plans.properties $N1GC/sps/cli/etc/
# the device-side stand-ins
mkdir -p $N1GC/etc/stubs $N1GC/var
cp stubs/devices/servers $N1GC/etc/stubs/servers
install -m 755 stubs/devices/discovery.sh $N1GC/bin/discovery.sh
mkdir -p $N1GC/bin/event
cp etc/notification.properties $N1GC/bin/event/notification.properties
cp etc/version.properties /n1gc-setup/.version.properties
install -m 755 stubs/rsshcmd $N1GC/lib/rsshcmd
install -m 755 etc/cacao $N1GC/bin/cacao
