#!/bin/sh
# Run by Maven: unpacks the AARs, then aapt makes R and the resource apk.
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId -DoutputDirectory=target/aar
cd target
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir
    unzip -qo $dir/classes.jar -d classes
    [ ! -d $dir/res ] || res="$res -S $dir/res"
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat
