#!/usr/bin/env python3
"""Adds to the generated R classes the android:* styleable entries that the API 29 framework given
to aapt lacks but the libraries read (they were built against newer SDKs). Ids from android-all 35."""
import os, re, sys
MISSING = {"ColorStateListItem": [("lStar", 0x01010647)]}
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f != "R.java": continue
        p = os.path.join(root, f); t = open(p, encoding="utf-8").read(); changed = False
        for styleable, attrs in MISSING.items():
            m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, t)
            if not m: continue
            for name, attr in attrs:
                field = "%s_android_%s" % (styleable, name)
                if re.search(r"\b%s\b" % field, t): continue
                ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
                pos = sum(1 for i in ids if i < attr); ids.insert(pos, attr)
                t = t[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + t[m.end(2):]
                t = re.sub(r"(public static (?:final )?int %s_\w+ = )(\d+);" % styleable,
                           lambda n: n.group(1) + str(int(n.group(2)) + (1 if int(n.group(2)) >= pos else 0)) + ";", t)
                t = t.replace(m.group(1), "public static int %s = %d;\n        %s" % (field, pos, m.group(1)), 1)
                m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % styleable, t); changed = True
        if changed: open(p, "w", encoding="utf-8").write(t)
