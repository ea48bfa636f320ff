<html>
<head>
<style type="text/css">
body { font-family: sans-serif; font-size: 9pt; color: white; }
</style>
</head>
<body>
<div align="center" background="$imgSrc">
<table width="100%" height="100%" border="0" cellpadding="0" cellspacing="0">
<tr align="center" valign="middle">
<td align="center" width="$width" height="$height" valign="middle"><img src="$loaderImg"><br>$loadingMessage</td>
</tr>
</table>
</div>
</body>
</html>
