#!/bin/sh -e
# Builds the app and tests it under Robolectric
npm ci
mvn dependency:copy-dependencies
cd target
A=../src/main
C=../node_modules/@capacitor/android/capacitor/src/main
for a in dependency/*.aar; do
d=${a%.aar}
unzip -qod $d $a
unzip -qod classes $d/classes.jar
[ ! -d $d/res ] || aapt2 compile -o $d.zip --dir $d/res
P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
awk '/class/{t=$5}/0x/{if(t=="style")gsub("_",".",$4);print "com.talrivo.dental:"t"/"$4" = "substr($6,1,10)}' $A/java/com/talrivo/dental/R.java > ids
aapt2 compile -o cap.zip --dir $C/res
aapt2 compile -o app.zip --dir $A/res
aapt2 link -o app.apk -I dependency/android-all-*.jar --manifest $A/AndroidManifest.xml --stable-ids ids dependency/*.zip cap.zip -R app.zip --auto-add-overlay -A $A/assets -A $C/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d classes -cp "classes:dependency/*" $(find $C/java gen -name '*.java')
cd ..
mvn test
