#!/bin/sh
# Builds the program and lays it out where the code reads it: /opt/sun/n1gc and /n1gc-setup.
set -e
cd "$(dirname "$0")"
N1GC=/opt/sun/n1gc
mkdir -p $N1GC/os $N1GC/etc $N1GC/lib $N1GC/bin /n1gc-setup /tmp/policy
mvn -B -q -DskipTests install dependency:copy-dependencies \
    -DincludeScope=runtime -DoutputDirectory=$N1GC/lib
cp */target/*.jar stubs/*/target/*.jar 001_hss/target/native/*.so $N1GC/lib/
cp etc/platform.properties $N1GC/os/platform.properties
cp -r etc/container.properties etc/performance.properties etc/modules $N1GC/etc/
mkdir -p $N1GC/etc/security
cp -n etc/security/* $N1GC/etc/security/
cp etc/version.properties /n1gc-setup/.version.properties
install -m 755 etc/rsshcmd $N1GC/lib/rsshcmd
install -m 755 etc/cacao $N1GC/bin/cacao
