.
placeholder signatureplaceholder signature